package com.xy.game.service.bean;

/**
 * Second-level navigation entry of a recommend block: the same fields as TwoNavigate.
 */
public class MainTwoNavigate extends TwoNavigate {
}
