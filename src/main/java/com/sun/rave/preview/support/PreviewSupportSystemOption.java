/*
 * Stores whether preview code is enabled as the "enabled" property of a SystemOption, so the
 * choice outlasts an IDE restart; isState reads it and setState writes it.
 */
package com.sun.rave.preview.support;

import org.openide.options.SystemOption;
import org.openide.util.NbBundle;

/* persists support for preview code when IDE restarts */
public class PreviewSupportSystemOption extends SystemOption {

    static final long serialVersionUID = 3172779089207411448L;

    public static final String PROPERTY_PREVIEW_STATE = "enabled"; // NOI18N

    public PreviewSupportSystemOption () {
    }

    public String displayName() {
         return NbBundle.getMessage(PreviewSupportSystemOption.class, "CTL_PreviewSupportSettings");
    }

    public boolean isState() {
        Boolean state = (Boolean)getProperty(PROPERTY_PREVIEW_STATE);
        // A property that was never stored, as on first start, counts as enabled.
        if (state == null) {
            return true;
        }
        return state.booleanValue();
    }

    public void setState(boolean state) {
        // Stored boxed because isState casts the fetched value back to Boolean.
        putProperty(PROPERTY_PREVIEW_STATE, Boolean.valueOf(state), true);
    }

}
