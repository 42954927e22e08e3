// Stand-in for XPopup (com.lxj.xpopup.XPopup): the builder that sets a custom popup's options and shows it.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        private boolean mAutoOpenSoftInput;
        private Boolean mMoveUpToKeyboard;

        public Builder(Context context) {
        }

        /** Focuses the popup's first input box and raises the keyboard when it shows. */
        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            mAutoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        /** False keeps the popup where it is when the keyboard opens instead of pushing it up. */
        public Builder moveUpToKeyboard(Boolean moveUpToKeyboard) {
            mMoveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setOptions(mAutoOpenSoftInput, mMoveUpToKeyboard);
            return popupView;
        }
    }
}
