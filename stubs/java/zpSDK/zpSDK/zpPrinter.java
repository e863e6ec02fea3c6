/*
 * Stand-in for the zpSDK Bluetooth label printer SDK (a device that can't be had here): the page builder. It lays
 * nothing out; it keeps the page as plain text lines, in the order they were drawn:
 *   "PAGE <width> <height>", then "TEXT <text>" per drawText and "QR <data>" per drawQrCode, then "PRINT".
 * print(...) hands back those lines as one string, which the app sends to the printer through
 * BluetoothSocket.Write (the printed record is kept there). printStatus answers 0 (ready) while BluetoothSocket is
 * connected to a printer, else -1.
 */
package zpSDK.zpSDK;

public class zpPrinter {
    private final StringBuilder page = new StringBuilder();

    public zpPrinter() {
    }

    public void pageSetup(int width, int height) {
        page.setLength(0);
        page.append("PAGE ").append(width).append(' ').append(height).append('\n');
    }

    public void drawText(int x, int y, int rotate, int fontSize, int bold, String text) {
        page.append("TEXT ").append(text).append('\n');
    }

    public void drawQrCode(int x, int y, String text, int rotate, int size, int level) {
        page.append("QR ").append(text).append('\n');
    }

    public String print(int horizontal, int skip) {
        String data = page.append("PRINT\n").toString();
        page.setLength(0);
        return data;
    }

    public int printStatus() {
        return BluetoothSocket.getInstance().isConnected() ? 0 : -1;
    }

    public void end() {
        page.setLength(0);
    }
}
