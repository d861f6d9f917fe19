/*
 * Supplies a Jaldaza2Config, so activities may cast getConfig() to that type.
 */
package com.jaldaza.NA1800011;

import com.fenneno.BaseApplication;
import com.jaldaza.NA1800011.model.Jaldaza2Config;

public class JaldazaApplication extends BaseApplication {

    public JaldazaApplication() {
        super(new Jaldaza2Config());
    }
}
