/*
 * Declares an empty class with no fields or methods.
 */
package com.priritra.androidadvertsystem.model;

public class TypeModel {

}
