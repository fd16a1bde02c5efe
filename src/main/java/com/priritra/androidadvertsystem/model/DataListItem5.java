/*
 * Empty class with no fields or methods of its own.
 */
package com.priritra.androidadvertsystem.model;

public class DataListItem5 {

}
