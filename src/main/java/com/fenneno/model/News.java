/*
 * Declares a model type with no fields or methods.
 */
package com.fenneno.model;

public class News {
}
