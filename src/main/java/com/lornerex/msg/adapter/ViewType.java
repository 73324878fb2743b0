/*
 * Plain int constants with no behaviour. Code that compares MsgModel.priority with them relies on
 * these exact numbers, because nothing here maps or checks them.
 */
package com.lornerex.msg.adapter;

/**
 * The row types of MessageAdapter, held in MsgModel.priority. The numbers are the ones the lists
 * give their rows (CatsListFragment, MsgAdapter): 1 message, 2 rate, 3 recommend, 4 invite,
 * 5 app ad, 6 Facebook ad, 7 express ad; 8 is the banner, which only MessageAdapter knows.
 */
public class ViewType {
    public static final int MESSAGE = 1;
    public static final int RATE_US = 2;
    public static final int PLUS_ONE = 3;
    public static final int INVITE = 4;
    public static final int AD_GOOGLE = 5;
    public static final int AD_FACEBOOK = 6;
    public static final int AD_NATIVE = 7;
    public static final int AD_BANNER = 8;
}
