/*
 * Declares an empty class with no fields or methods.
 */
package com.ixdador.friend.ui.kindergarten;

public class KinderClassFragment {
}
