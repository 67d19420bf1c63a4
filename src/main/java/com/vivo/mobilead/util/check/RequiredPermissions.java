/*
 * Permission names that CheckManifestUtils.checkPermissions requires in the manifest.
 */
package com.vivo.mobilead.util.check;

/**
 * 所需要的权限
 */
public class RequiredPermissions {
    public static final String[] PERMISSIONS = new String[]{
    };

}
