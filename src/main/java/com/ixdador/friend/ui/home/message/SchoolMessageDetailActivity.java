/*
 * Declares SchoolMessageDetailActivity as an empty class with no members.
 */
package com.ixdador.friend.ui.home.message;

public class SchoolMessageDetailActivity {

}
