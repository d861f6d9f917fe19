/*
 * Declares an empty model type that has no members.
 */
package com.fenneno.model;

public class RecommendItem {
}
