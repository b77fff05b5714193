/*
 * Holds three speech-level flags, polite-only by default, and packs them into one integer.
 */
package com.welroza.koreanbuilder;

public class SelectedOptions {
    boolean isHonorific;
    boolean isPolite;
    boolean isFormal;
    SelectedOptions() {
        isHonorific = false;
        isPolite = true;
        isFormal = false;
    }

    /**
     * Bits are formal = 1, honorific = 2 and polite = 4, giving 0 to 7; the defaults give 4, and
     * honorific plus polite gives 6.
     */
    int getInt() {
        int opsInt = 0;
        if (isFormal) {
            opsInt++;
        }
        if (isHonorific) {
            opsInt += 2;
        }
        if (isPolite) {
            opsInt += 4;
        }
        return opsInt;
    }
}
