package com.ixdador.friend.widget.guideview.core;

/**
 * The guide handed to OnGuideChangedListener. Nothing in the app shows a guide yet, so it
 * carries no behaviour.
 */
public class Controller {
}
