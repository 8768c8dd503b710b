/*
 * Holds permission name constants for the push and Getui service components.
 */
package com.solmevel.cn;

public final class Manifest {
    public static final class permission {
        public static final String push="cn.bmob.permission.push";
        public static final String cn="getui.permission.GetuiService.com.solmevel.cn";
    }
}
