// Stand-in for the Yixin SDK (im.yixin.sdk.api): the share-to-Yixin request.
package im.yixin.sdk.api;

public class SendMessageToYX {
    public static class Req {
        public String transaction;
        public YXMessage message;
        public int scene;
    }
}
