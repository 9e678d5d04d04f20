/*
 * Declares an interface with no calls, so a Retrofit proxy of it exposes nothing.
 */
package com.ixdador.friend.httpok;

public interface TimeLineApi {

}
