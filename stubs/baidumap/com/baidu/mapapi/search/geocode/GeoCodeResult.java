// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode): the answer of a forward geocode,
// which the app never asks for; it only names the type in its listener.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
