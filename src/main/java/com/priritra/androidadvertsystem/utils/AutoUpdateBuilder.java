/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.priritra.androidadvertsystem.utils;

public class AutoUpdateBuilder {
}
