/*
 * Extends the base configuration with GPS coupon fields, held as public mutable values.
 */
package com.jaldaza.NA1800011.model;

import com.fenneno.model.JaldazaConfig;

public class Jaldaza2Config extends JaldazaConfig {
    public boolean isEnableGpsCoupon;
    public String gpsCouponAboutText;
    public String gpsCouponCautionsText;
}
