/*
 * A business event named GalleryEvent, stamped with the current time in milliseconds when it is
 * created.
 */
package plugin.luckybuy;

import com.netease.plugin.datacollection.service.BusinessEvent;

public final class GalleryEvent extends BusinessEvent {

    public GalleryEvent() {
        setEventName("GalleryEvent");
        setTime(System.currentTimeMillis());
    }
}
