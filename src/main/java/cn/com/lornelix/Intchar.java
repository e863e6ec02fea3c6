package cn.com.lornelix;

/**
 * One run of text queued for the printer, with the text size it is printed at.
 */
public class Intchar {
    public String data;
    public int size;

    public Intchar(String data, int size) {
        this.data = data;
        this.size = size;
    }
}
