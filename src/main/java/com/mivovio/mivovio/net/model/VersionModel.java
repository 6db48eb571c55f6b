package com.mivovio.mivovio.net.model;

/**
 * The answer of the version check; no field of it is read yet.
 */
public class VersionModel {
}
