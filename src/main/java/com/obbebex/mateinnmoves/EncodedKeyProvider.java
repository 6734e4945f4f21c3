/*
 * Supplies a decoded string and a validator to the superclass it extends. a() Base64-decodes a
 * fixed constant into a String, and b() wraps the result of a fresh call to a() in a new
 * SignatureValidator.
 */
package com.obbebex.mateinnmoves;

import com.obbebex.mateinnmoves.billing.Base64Codec;
import com.obbebex.mateinnmoves.billing.Base64DecodeException;
import com.obbebex.mateinnmoves.billing.SignatureValidator;

import org.a.a.a.cf;
import org.a.a.a.w;

final class EncodedKeyProvider extends w {
    final MateInNMovesApp app;
    
    EncodedKeyProvider(MateInNMovesApp app) {
        this.app = app;
    }

    @Override
    public final String a() {
        final String encodedKey = "TUlJQklqQU5CZ2txaGtpRzl3MEJBUUVGQUFPQ0FROEFNSUlCQ2dLQ0FRRUFrVW95SUNrK2U0a29hY2dOMEVKNGwvTm90MzBTWWFaM25GZGlEZjhIa0pMNzFCN1lKdjY5bFlGOHdRTi85OTQyaDFFNlorc0xOdlZyZzFxcDgrK2Rwd2YwaFBxVk5POWRXQ3MxMHBGdENESy9pWlpHK1BvT0VFakJiSEhXT01aSjl2SEVLbW1MWnVQeEsyZXdRazRMUVpnaThRSFJ4M05OcURxRGhLWlA4Y2ZycGE3Y1hyWGRrT1Yvc0dSa0pnL2Uwb3JSY3RYVkVzeUs3KzEvOEsvMVZZTENCWXJmc25teThkTmhDWWZMaXlWSy9NdXRnLy90REREWC9ESzYyS0laRXZ1ZDZTMGpMRlRUdE1SMVNVQkg1ZThLUHBLS1gzYjBqY1pMK3JzbWlidmxjbzlnak10bWV1RDRPRXBzSWlBRGpVNlpxRnYrR3JiYzZ0QXM5cHZIRndJREFRQUI=";

        try {
            // new String(byte[]) uses the platform default charset; decoding is redone on every
            // call.
            final String decoded = new String(Base64Codec.decode(encodedKey));
            return decoded;
        } catch (final Base64DecodeException err) {
            // A decode failure returns null instead of throwing, and b() then passes that null to
            // the SignatureValidator constructor.
            return null;
        }
    }

    @Override
    public final cf b() {
        return new SignatureValidator(a());
    }
    
}
