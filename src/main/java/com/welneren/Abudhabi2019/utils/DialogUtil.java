package com.welneren.Abudhabi2019.utils;

/**
 * FamilyFragment only creates one; no member is used.
 */
public class DialogUtil {
}
