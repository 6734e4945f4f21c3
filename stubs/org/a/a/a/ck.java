// Stand-in for the obfuscated Checkout billing library: org.a.a.a.ck is a request listener
// (a(result) on success, a(response, error) on failure).
package org.a.a.a;

public interface ck<R> {
    void a(R result);

    void a(int response, Exception error);
}
