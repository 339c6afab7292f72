package model;

import java.util.Arrays;

/**
 * A group of data items to read, each with the bytes its answer takes.
 */
public final class DataMessage {

    public final DataItem[] dataItems;

    public DataMessage(DataItem... dataItems) {
        this.dataItems = dataItems;
    }

    @Override
    public String toString() {
        return Arrays.toString(dataItems);
    }

    public static final class DataItem {
        public final DataItemType item;
        public final int size;

        public DataItem(DataItemType item, int size) {
            this.item = item;
            this.size = size;
        }

        @Override
        public String toString() {
            return item + "(" + size + ")";
        }
    }
}
