package com.mivovio.mivovio.net.model;

public class VersionModel {
}
