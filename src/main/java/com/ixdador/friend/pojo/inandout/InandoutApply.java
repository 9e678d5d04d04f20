package com.ixdador.friend.pojo.inandout;

public class InandoutApply {
    /**
     * name : 接送
     * content : 孩子 儿子 于 2017-04-17 14:56:38 出校门
     * time : 2017-04-17 14:56:38
     * type : 1
     */

    public String name;
    /**
     * content is a full sentence, as in the sample, and already repeats the time.
     */
    public String content;
    public String time;
    public int type;
}
