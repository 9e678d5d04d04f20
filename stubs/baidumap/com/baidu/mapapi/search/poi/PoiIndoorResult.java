// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi): an indoor search answer, which the app
// never asks for; it only names the type in its listener.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
