// Stand-in for the obfuscated Checkout billing library: org.a.a.a.cd takes the verifier's answer
// for a purchase flow: a purchase that did not verify fails the flow.
package org.a.a.a;

import java.util.List;

public final class cd implements ck<List<bz>> {
    private final cc flow;

    public cd(cc flow, byte unused) {
        this.flow = flow;
    }

    @Override
    public void a(List<bz> verified) {
        if (verified.isEmpty()) {
            flow.a(cc.WRONG_SIGNATURE);
        } else {
            flow.succeed(verified.get(0));
        }
    }

    @Override
    public void a(int response, Exception error) {
        flow.a(error);
    }
}
