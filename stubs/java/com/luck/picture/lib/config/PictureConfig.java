/*
 * Stand-in for PictureSelector, a gallery picker that no registry serves: the request code of a
 * pick.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
}
