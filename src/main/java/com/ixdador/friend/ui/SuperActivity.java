/*
 * Abstract subclass of SuperFragmentActivity that adds no members of its own.
 */
package com.ixdador.friend.ui;

public abstract class SuperActivity extends SuperFragmentActivity {


}
