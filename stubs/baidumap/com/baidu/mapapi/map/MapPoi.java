// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a labelled place tapped on the map.
// This map draws no place labels, so none is ever tapped; the app only names the type.
package com.baidu.mapapi.map;

public class MapPoi {
}
