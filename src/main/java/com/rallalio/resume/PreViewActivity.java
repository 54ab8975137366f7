/*
 * Declares an empty class with no fields or methods.
 */
package com.rallalio.resume;

public class PreViewActivity {
}
