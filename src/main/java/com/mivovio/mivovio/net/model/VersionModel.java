/*
 * Carries one version string, kept as text with no parsing.
 */
package com.mivovio.mivovio.net.model;

public class VersionModel {
    private String version;

    public String getVersion() {
        return version;
    }
}
