/*
 * Turns text, QR codes, barcodes and caller-supplied 8-bit images into a 384-dot-wide one-bit
 * raster and sends it to the printer through PosManager. The public add methods only queue
 * StsListb entries in Llist, each with a cloned format Bundle and a flag that picks the renderer.
 * begin() or startPrint() then replay the queue through the private add*1 renderers, which pack
 * rows into the shared mData buffer and advance mSize and mHeight. When a renderer reports a full
 * buffer, the replay flushes it, calls printerclear and retries the same entry by stepping its
 * index back. begin1 sends the raster mRepeatTime times and then resets the raster and the repeat
 * count, so setRepeat has to be called again before each print. printFormatText is a separate path
 * that draws through PrinterView and sends its raster at once, bypassing the queue and mData.
 */
package cn.com.lornelix;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public final class Printer {

    private static final String TAG = "printer";

    /**
     * Status codes surfaced to callers; this class itself returns PRINTER_INVALID_PARAM, from
     * setTextSize and paperFeed, when an argument is out of range.
     */
    public static final int PRINTER_ERROR_OK = 0x80;
    public static final int PRINTER_ERROR_PAPER = 0x01;
    public static final int PRINTER_ERROR_BUF = 0x04;
    public static final int PRINTER_ERROR_BUSY = 0x03;
    public static final int PRINTER_NOT_OPEN = -512;
    public static final int PRINTER_INVALID_PARAM = -503;
    public static final int PRINTER_HARDWARE_ERROR = -504;
    public static final int PRINT_ERROR_OVERHEAT = 0x02;
    public static final int PRINTER_PERMISSION_ERROR = -110;
    public static final int PRINTER_BUFFER_OVERFLOW = -508;

    public static final int NO_PAPER = 0;
    public static final int HAS_PAPER = 1;

    /**
     * Alignment codes read from the ALIGN bundle key; the QR and barcode renderers replace any
     * value outside 0..2 with FORMAT_ALIGN_LEFT, while addText1 sends unknown values to its
     * left-aligned default branch.
     */
    public static final int FORMAT_ALIGN_LEFT = 0;
    public static final int FORMAT_ALIGN_CENTER = 1;
    public static final int FORMAT_ALIGN_RIGHT = 2;

    /**
     * Dots per raster row. Rows are packed eight dots per byte, so one row is 48 bytes;
     * addBlankline and printFormatText rely on that 48 directly.
     */
    private static final int PRINT_WIDTH = 384;

    /**
     * Font selectors for setFont(int, int); for example 4 selects the family
     * "Wenquanyizhenghei_1", the same family the constructor starts with.
     */
    public static final int FONT_WEIRUANYAHEI = 0;
    public static final int FONT_SONGTI = 1;
    public static final int FONT_FANGFONG = 2;
    public static final int FONT_KAITI = 3;
    public static final int FONT_WENQUANYIZHGNEHEI_1 = 4;

    /**
     * A second selector set for setFontC and setFontEn that reuses the values 0 to 4 with
     * different meanings: 1 means FONT_SONGTI to setFont but FONT_KAITIJIAN to setFontC, so a
     * constant has to match the method it is passed to.
     */
    public static final int FONT_AVENIR_NEXT_CB = 4;
    public static final int FONT_KAITIJIAN = 1;
    public static final int FONT_SONGTIZ = 2;
    public static final int FONT_IMPACT_REGULAR = 3;
    public static final int FONT_DEFAULT=0;

    /**
     * Bundle keys read by the text renderers; callers have to store values under these exact
     * strings, spelled as they stand, or the renderer's default is used.
     */
    public static final String TEXTSKEWX = "textskewx";
    public static final String TEXTSCALEX = "textsclaex";

    public static final String TEXTSCALEY = "textsclaey";
    public static final String SETSTROKEWIDTH = "setStrokeWidth";

    public static final String CONNECTLINE = "connectline";


    /**
     * Bundle keys shared by the text, QR, barcode and image renderers; each renderer reads only
     * the keys it needs and falls back to its own default when a key is absent.
     */
    public static final String ALIGN = "align";
    public static final String FONT_SIZE = "font";
    public static final String LINE_SPACE = "line_space";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String INVERT = "invert";
    public static final String OFFSET = "offset";
    public static final String LETTER_SPACE = "letter_space";
    public static final String NEWLINE = "newline";
    public static final String BOLD = "bold";
    public static final String UNDERLINE = "underline";
    public static final String CODE = "code";
    public static final String SHOWTEXT = "showtext";
    public static final String SPACENUM = "spacenum";

    /**
     * MAX_SIZE is 1024*1023 = 1,047,552 bytes and MAX_LINES is 21824 rows; at 48 bytes per row,
     * 21824 rows is also exactly 1,047,552 bytes, so for full-width rows both checks trip at the
     * same point. QR, barcode and image appends hold back a further 16 rows.
     */
    private static final int MAX_SIZE = 1024 * 1023;
    private static final int MAX_LINES = 21824;

    /**
     * Supplies the paint and drawing used by setTextSize, setBoldText, setLineThrough, setItalic,
     * setAlign and printFormatText; the queued text path builds its own TextPaint and ignores
     * these settings.
     */
    private PrinterView mPrinterView;
    /**
     * Typeface for characters that isChinese accepts; fonts_en is used for every other character
     * and also for barcode captions.
     */
    private Typeface fonts_zh;
    private Typeface fonts_en;
    private PosManager mPosManager;
    private Context mContext;

    /**
     * Shared raster: mData holds packed rows, mSize counts bytes used and mHeight counts rows
     * used. Every append keeps mSize equal to mHeight times 48, and clear, startPrint1 and begin1
     * set both to zero and zero the array.
     */
    private byte[] mData;
    private int mHeight;
    private int mSize;

    /**
     * Number of copies begin1 sends; begin1 puts it back to 1 after every non-empty flush.
     */
    private int mRepeatTime = 1;

    /**
     * Allocates the full MAX_SIZE raster once and starts both typefaces on the same family;
     * PosManager.create() supplies the device channel used by every printing call.
     */
    protected Printer(Context context) {
        mPrinterView = new PrinterView(context);
        fonts_en = Typeface.create("Wenquanyizhenghei_1", Typeface.NORMAL);
        fonts_zh = Typeface.create("Wenquanyizhenghei_1", Typeface.NORMAL);
        mContext = context;
        mPosManager = PosManager.create();

        mData = new byte[MAX_SIZE];
        mSize = 0;
        mHeight = 0;
    }

    /**
     * Maps a selector from the second constant set to a family name and changes only fonts_zh; a
     * code outside 0 to 4 falls into the empty default and leaves the current typeface in place.
     */
    public void setFontC(int fontname, int fontstyle) {
        switch (fontname) {
            case FONT_WEIRUANYAHEI:
                setFontC("MSYHBD", fontstyle);
                break;
            case FONT_KAITIJIAN:
                setFontC("SIMKAI", fontstyle);
                break;
            case FONT_SONGTIZ:
                setFontC("SIMSUN", fontstyle);
                break;
            case FONT_IMPACT_REGULAR:
                setFontC("impact", fontstyle);
                break;
            case FONT_AVENIR_NEXT_CB:
                setFontC("GranthamCondensed-Bold", fontstyle);
                break;
            default:
        }
    }


    /**
     * Same mapping as setFontC, but it changes only fonts_en, so Latin and CJK characters can be
     * drawn in different families on one line.
     */
    public void setFontEn(int fontname, int fontstyle) {
        switch (fontname) {
            case FONT_WEIRUANYAHEI:
                setFontEn("MSYHBD", fontstyle);
                break;
            case FONT_KAITIJIAN:
                setFontEn("SIMKAI", fontstyle);
                break;
            case FONT_SONGTIZ:
                setFontEn("SIMSUN", fontstyle);
                break;
            case FONT_IMPACT_REGULAR:
                setFontEn("impact", fontstyle);
                break;
            case FONT_AVENIR_NEXT_CB:
                setFontEn("GranthamCondensed-Bold", fontstyle);
                break;

            default:
        }
    }

    /**
     * The renderers read this field when the queue is replayed, not when text is queued, so a font
     * set now also applies to entries already waiting in Llist.
     */
    public void setFontC(String fontname, int fontstyle) {
        fonts_zh = Typeface.create(fontname, fontstyle);

    }

    public void setFontEn(String fontname, int fontstyle) {
        fonts_en = Typeface.create(fontname, fontstyle);
    }


    /**
     * Sets both typefaces from the first constant set; FONT_WEIRUANYAHEI and FONT_SONGTI both
     * resolve to "Han-Serif-CN-Bold", and an unknown code changes nothing.
     */
    public void setFont(int fontname, int fontstyle) {
        switch (fontname) {
            case FONT_WEIRUANYAHEI:
                setFont("Han-Serif-CN-Bold", fontstyle);
                break;
            case FONT_SONGTI:
                setFont("Han-Serif-CN-Bold", fontstyle);
                break;
            case FONT_FANGFONG:
                setFont("Sim-Fangsong", fontstyle);
                break;
            case FONT_KAITI:
                setFont("Sim-Kaiti", fontstyle);
                break;
            case FONT_WENQUANYIZHGNEHEI_1:
                setFont("Wenquanyizhenghei_1", fontstyle);
                break;
            default:
        }
    }

    /**
     * Gives fonts_zh and fonts_en the same family and style, so the isChinese split no longer
     * changes how characters look.
     */
    public void setFont(String fontname, int fontstyle) {
        fonts_zh = Typeface.create(fontname, fontstyle);
        fonts_en = Typeface.create(fontname, fontstyle);
    }


    /**
     * Loads one font file from the app's assets into both typefaces; fontPath is relative to the
     * assets root.
     */
    public void setFont(AssetManager assetsManager, String fontPath) {
        fonts_en = Typeface.createFromAsset(assetsManager, fontPath);
        fonts_zh = Typeface.createFromAsset(assetsManager, fontPath);

    }

    /**
     * When the rows would pass either limit nothing is appended and nothing is reported, unlike
     * the renderers, which return -1. Example: times 4 adds 192 zero bytes and 4 rows. A negative
     * count makes the array allocation throw NegativeArraySizeException.
     */
    public void addBlankline(int times) {
        byte[] temp = new byte[times * 48];
        Arrays.fill(temp, (byte) 0);
        if ((mSize + temp.length) <= MAX_SIZE && (mHeight + times) <= MAX_LINES) {
            System.arraycopy(temp, 0, mData, mSize, temp.length);
            mSize += temp.length;
            mHeight += times;

        }

    }
    /**
     * Returns the driver's raw value; queryStatus makes the same call and masks it to its low
     * byte.
     */
    public int getStatus() {
        return mPosManager.printerQueryStatus();
    }

    /**
     * Passes the value straight to the driver's clarity setting with no range check.
     */
    public void setGray(int temperature) {
        mPosManager.printerSetClarity(temperature);
    }

    // Slows printing down when the battery level is low
    public void setPrintSpeed() {
        // Battery capacity is read as a percentage: 5 to 10 selects speed 32, below 5 selects 24,
        // above 10 selects 48, and the value is clamped to 24..48 before it is sent.
        BatteryManager batteryManager = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
        long currentNow = batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        int speed;
        if (currentNow <= 10 && currentNow >= 5) {
            speed = 32;
        } else if (currentNow < 5) {
            speed = 24;
        } else {
            speed = 48;
        }
        Log.d(TAG, "power_current*******************: " + currentNow);
        speed = (speed < 24 || speed > 48)?48:speed;
        mPosManager.printerSetPrintSpeed(speed);
    }

   /**
    * Counts queued entries in Llist, not bytes; a wrapped addText call adds one entry per printed
    * line.
    */
   public int check_buffer_size(){

       return Llist.size();

   }

    /**
     * At or below 20 percent battery it sets printer voltage 0; above that the voltage is left as
     * it was. begin1 and startPrint1 call it before each flush.
     */
    public void setPrintVoltage() {
        BatteryManager batteryManager = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
        long currentNow = batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        if(currentNow<=20){
            setVoltage(0);
        }
    }

    /**
     * Drops both the packed raster and the queued entries and clears the device-side buffer, so
     * nothing added before this call is printed.
     */
    public void clear() {
        mSize = 0;
        mHeight = 0;
        Arrays.fill(mData, (byte) 0);
        mPosManager.printerClearBuffer();
        Llist.clear();

    }
       /**
        * Resets the printer between flushes during queue replay. The build stamp from getBuidTime
        * gets a dash after its fourth and sixth characters, turning a yyyyMMdd value into
        * yyyy-MM-dd so compare_date can parse it. Builds later than the fixed cutoff only clear
        * the driver buffer; builds on or before it, or stamps that fail to parse, get a full close
        * and reopen of the printer.
        */
       public void printerclear(){
           StringBuffer buildTimradd = new StringBuffer();
           String buildTime = getBuidTime();
           for (int i = 0; i < buildTime.length(); i++) {
               if (i == 3 || i == 5) {
                   buildTimradd.append(buildTime.charAt(i));
                   buildTimradd.append("-");
               } else {
                   buildTimradd.append(buildTime.charAt(i));
               }
           }
           buildTime = buildTimradd.toString();
           Log.d(TAG, "buildTime===" + buildTime);
           final String addNewClearTime = "2018-01-07";  //时间节点
           Log.d(TAG, "addNewClearTime===" + addNewClearTime);
           if (compare_date(buildTime, addNewClearTime) == -1) {
                mPosManager.printerClearDriverBuffer();
           } else {
               mPosManager.printerClose();
               mPosManager.printerOpen();
      }
       }
   /**
    * Cuts Build.DISPLAY at its last dot, then keeps what follows the new last dot, so a value
    * shaped a.b.c yields b. A DISPLAY string with no dot makes substring(0, -1) throw
    * StringIndexOutOfBoundsException.
    */
   public String getBuidTime(){
    String romVersion = Build.DISPLAY;
    Log.d(TAG,"romVersion=="+romVersion);
    String buildTime = romVersion.substring(0,romVersion.lastIndexOf("."));
    String buildTimeSimple = buildTime.substring(buildTime.lastIndexOf(".")+1);
           Log.d(TAG,"buildTimeSimple=="+buildTimeSimple);
    return buildTimeSimple;
       }

    /**
      *  判断时间大小
      */
    public   int compare_date(String DATE1, String DATE2) {
        // Returns -1 only when DATE1 is strictly later than DATE2; equal dates, an earlier DATE1
        // or a parse failure all return 1.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt2.before(dt1)) {
                return -1;
            } else {
                return 1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 1;
    }

    /**
     * Pending print jobs in the order they were added; begin clears it only after a successful
     * final flush, while startPrint clears it unconditionally.
     */
    List<StsListb> Llist=new ArrayList<StsListb>();


    /**
     * Queues plain text as single-run lines. Spaces are first widened to SPACENUM copies, with
     * values outside 1..3 counting as 1. Wrapping is measured here with a paint set from the same
     * bundle, and each wrapped line becomes its own entry with its own cloned bundle, so addText1
     * later renders each as a separate band followed by LINE_SPACE blank rows.
     */
    public void addText(Bundle format, String text) {
        TextPaint textPaint = new TextPaint();


        int spacenum = format.getInt(SPACENUM, 1);
        if (spacenum < 1 || spacenum > 3) {
            spacenum = 1;
        }

        //判断文字中的空格个数
        StringBuffer sb=new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == ' ') {
                if (spacenum == 1) {
                    sb.append(" ");
                } else if (spacenum == 2) {
                    sb.append("  ");
                } else if (spacenum == 3) {
                    sb.append("   ");
                }
            } else {
                sb.append(text.charAt(i));
            }
        }
        text=sb.toString();

        int align = format.getInt(ALIGN, 0);
        int size = format.getInt(FONT_SIZE, 24);
        int spacing = format.getInt(LINE_SPACE, 4);
        boolean newline = format.getBoolean(NEWLINE, true);
        float letter_space = format.getFloat(LETTER_SPACE, 0);


        // The TEXTSKEWX value drives the skew and the TEXTSCALEX value, default 0.9, drives the
        // horizontal scale, matching how addText1 reads the same keys.
        float textscalex = format.getFloat(TEXTSKEWX, 0.0f);
        float textsclaey = format.getFloat(TEXTSCALEX, 0.9f);
        float setStrokeWidth = format.getFloat(SETSTROKEWIDTH, 0.2f);
        boolean bold = format.getBoolean(BOLD, false);
        boolean underline = format.getBoolean(UNDERLINE, false);

        //设置文字大小
        switch (size) {
            // FONT_SIZE holds either a size code or a pixel size: 0, 1 and 2 become 16, 24 and 32
            // px, and other values are kept as pixel sizes, so 0 to 2 px cannot be requested
            // directly.
            case FONT_SIZE_SMALL:
                size = 16;
                break;
            case FONT_SIZE_MID:
                size = 24;
                break;
            case FONT_SIZE_LARGE:
                size = 32;
                break;
            default:
        }
        // Any pixel size outside 8..128 falls back to 24; for example 200 becomes 24 while 40
        // stays 40.
        if (size < 8 || size > 128) {
            size = 24;
        }
        textPaint.setTextScaleX(textsclaey);
        textPaint.setFakeBoldText(bold);//加粗
        textPaint.setTextSkewX(textscalex);//斜体
        textPaint.setTextSize(size);
        textPaint.setStrokeWidth(setStrokeWidth);//字体密度
        textPaint.setLetterSpacing(letter_space);

        // breakText returns how many leading characters fit in 384 dots at this paint's settings;
        // with NEWLINE false only that first part is queued and the rest of the text is not
        // printed.
        String firstLine = text.substring(0, textPaint.breakText(text, true, PRINT_WIDTH, null));

        if (!newline) {
            List<Intchar> stsList = new ArrayList<>();
            stsList.add(new Intchar(firstLine, size));
            Bundle format1=(Bundle)format.clone();
            StsListb stsListb =new StsListb(stsList, format1, null,0,null);
            Llist.add(stsListb);

        } else {
            // Splits on line breaks, then repeatedly cuts each piece at the breakText count until
            // the remainder fits; text one and a half lines wide yields a full first line and a
            // second line holding the rest.
            ArrayList<String> arrayList = new ArrayList<String>();
            String[] temp = text.split("\n");
            for (int j = 0; j < temp.length; j++) {
                int breakTextCount = 0;
                while (true) {
                    breakTextCount = textPaint.breakText(temp[j], true, PRINT_WIDTH, null);
                    arrayList.add(temp[j].substring(0, breakTextCount));
                    if (breakTextCount == temp[j].length()) {
                        break;
                    } else {
                        temp[j] = temp[j].substring(breakTextCount);
                        continue;
                    }
                }
            }
            for (int j = 0; j < arrayList.size(); j++) {
                List<Intchar> stsList = new ArrayList<>();
                stsList.add(new Intchar(arrayList.get(j), size));
                Bundle format1=(Bundle)format.clone();
                StsListb stsListb =new StsListb(stsList, format1, null,0,null);
                Llist.add(stsListb);

            }
        }
    }

    /**
     * Queues one line made of several runs, each Intchar with its own text and size, which
     * addText1 draws on one shared baseline without wrapping. Space widening is written back into
     * the caller's Intchar objects, and the list is stored rather than copied, so later changes to
     * it before the replay are what gets printed.
     */
    public void addText(Bundle format, List<Intchar> stsList) {
        int spacenum = format.getInt(SPACENUM, 1);
        if (spacenum < 1 || spacenum > 3) {
            spacenum = 1;
        }
        for (int i = 0; i < stsList.size(); i++) {
            StringBuffer sb=new StringBuffer();
            for (int j = 0; j < stsList.get(i).data.length(); j++) {
                if (stsList.get(i).data.charAt(j) == ' ') {
                    if (spacenum == 1) {
                        sb.append(" ");
                    } else if (spacenum == 2) {
                        sb.append("  ");
                    } else if (spacenum == 3) {
                        sb.append("   ");
                    }
                } else {
                    sb.append(stsList.get(i).data.charAt(j));
                }
            }
            stsList.get(i).data=sb.toString();
        }
        Bundle format1=(Bundle)format.clone();
        StsListb stsListb =new StsListb(stsList, format1, null,0,null);
        Llist.add(stsListb);
    }
    /**
     * Chooses between fonts_zh and fonts_en per character. Besides CJK ideographs it accepts
     * general punctuation, CJK symbols and punctuation, and halfwidth/fullwidth forms, so
     * characters such as curly quotes or full-width digits also use fonts_zh.
     */
    public static boolean isChinese(char a) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }



    /**
     * Renders one queued line into a band of 384-dot rows and appends it to mData. Returns 0 when
     * appended and -1 when the band would pass MAX_SIZE or MAX_LINES, in which case mData is
     * untouched and the caller flushes and retries. stsList needs at least one run, since its
     * first entry seeds the size.
     */
    private int addText1(Bundle format, List<Intchar> stsList) {
        TextPaint p = new TextPaint();
        int align = format.getInt(ALIGN, 0);
        int space = format.getInt(LINE_SPACE, 4);
        float letter_space = format.getFloat(LETTER_SPACE, 0);
        float textsclaex = format.getFloat(TEXTSCALEX, 0.9f);
        float textsclaey = format.getFloat(TEXTSCALEY, 0.9f);
        float textskewx = format.getFloat(TEXTSKEWX, 0.0f);
        float setStrokeWidth = format.getFloat(SETSTROKEWIDTH, 0.2f);
        boolean bold = format.getBoolean(BOLD, false);
        boolean underline = format.getBoolean(UNDERLINE, false);

        // maxsize ends as the largest size among the counted runs and sets the baseline, so a 16
        // px run next to a 32 px run sits on the 32 px baseline.
        int size = stsList.get(0).size;
        int maxsize = size;
        float sum_width = 0;
        int actualLine = 0;
        p.setFakeBoldText(bold);//加粗
        p.setTextSkewX(textskewx);//斜体
        p.setTextScaleX(textsclaex);
        p.setStrokeWidth(setStrokeWidth);
        for (int i = 0; i < stsList.size(); i++) {
            // This loop leaves the paint on the typeface of the run's last character, and
            // measureText below measures the whole run in that typeface.
            for (int j = 0; j < stsList.get(i).data.length(); j++) {
                if (isChinese(stsList.get(i).data.charAt(j))) {
                    p.setTypeface(fonts_zh);
                } else {
                    p.setTypeface(fonts_en);
                }

            }
            p.setTextSize(stsList.get(i).size);
            p.setLetterSpacing(letter_space);
            // Widths accumulate in sum_width. Example: runs measuring 200, 150 and 100 give 200
            // and 350, both within 384, then 450; the third run is cut by breakText to what fits
            // in 384 - 350 = 34 dots, sum_width is pinned at 384 and later runs are dropped.
            int width = (int) p.measureText(stsList.get(i).data);
            sum_width += width;

            if (stsList.get(i).data.length() > 1) {
                if (sum_width <= PRINT_WIDTH) {

                    if (!(stsList.get(i).data == null)) {
                        actualLine++;
                        if (maxsize < stsList.get(i).size) {
                            maxsize = stsList.get(i).size;
                        }
                    }


                } else if (sum_width > PRINT_WIDTH) {
                    if (!(stsList.get(i).data == null)) {
                        actualLine++;
                        int breakText2 = p.breakText(stsList.get(i).data, true, PRINT_WIDTH - (sum_width - width), null);

                        stsList.get(i).data = stsList.get(i).data.substring(0, breakText2);
                        if (maxsize < stsList.get(i).size) {
                            maxsize = stsList.get(i).size;
                        }

                        sum_width = PRINT_WIDTH;
                        break;
                    } else {
                        continue;
                    }

                }

            } else {
                // A run of zero or one character is counted only while the running total still
                // fits; once it overflows it is neither cut nor counted.
                if (sum_width <= PRINT_WIDTH) {

                    if (!(stsList.get(i).data == null)) {
                        actualLine++;
                        if (maxsize < stsList.get(i).size) {
                            maxsize = stsList.get(i).size;
                        }
                    }
                }
            }
        }

        // The band height follows the vertical scale: with maxsize 24 and TEXTSCALEY 0.9, temp is
        // 21.6 and the int cast gives 21; 21 / 4 = 5 more rows are added below, giving a 26-row
        // band.
        int realHeight = maxsize;
        float temp = realHeight * textsclaey;
        realHeight = (int) temp;
        if (realHeight > temp) {
            realHeight = (int) (temp + 1);
        }

        int tempHeight = realHeight + realHeight / 4;
        // ALPHA_8 stores one byte per dot, so the copied buffer holds 384 bytes per row and every
        // drawn dot has a non-zero alpha.
        Bitmap bitmap = Bitmap.createBitmap(PRINT_WIDTH, tempHeight, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);
        // Drawing is compressed vertically by TEXTSCALEY, so the baseline at y = maxsize lands at
        // maxsize times the scale inside the band.
        canvas.scale(1.0f, textsclaey);

        float y = maxsize;
        // The left-aligned branch starts 14 dots to the right per unit of skew; a skew of 0.5
        // starts the line at x = 7, and 0 starts it at the left edge.
        float x = (textskewx != 0 ? textskewx * 14 : 0);
        switch (align) {
            // Each character is drawn at (384 - getSumWidth) / 2, and getSumWidth drops by twice
            // the character's width, so x moves right by one character width each step. With
            // sum_width 100 the first character lands at 142, and after a 10-dot character the
            // next lands at 152. This branch and the right-aligned one use the text size and
            // letter spacing the measuring loop left on the paint.
            case FORMAT_ALIGN_CENTER:
                p.setTextAlign(Paint.Align.LEFT);
                float getSumWidth = sum_width;

                for (int i = 0; i < actualLine; i++) {
                    for (int j = 0; j < stsList.get(i).data.length(); j++) {
                        if (isChinese(stsList.get(i).data.charAt(j))) {
                            p.setTypeface(fonts_zh);
                            canvas.drawText(String.valueOf(stsList.get(i).data.charAt(j)),

                                    (PRINT_WIDTH - getSumWidth) / 2, y, p);
                        } else {
                            p.setTypeface(fonts_en);
                            canvas.drawText(String.valueOf(stsList.get(i).data.charAt(j)),

                                    (PRINT_WIDTH - getSumWidth) / 2, y, p);
                        }

                        getSumWidth = getSumWidth - 2 * (p.measureText(String.valueOf(stsList.get(i).data.charAt(j))));
                    }
                }
                break;

            // Starts at 384 - sum_width and advances by each character's measured width; with
            // sum_width 100 the first character is drawn at x = 284.
            case FORMAT_ALIGN_RIGHT:
                p.setTextAlign(Paint.Align.LEFT);
                float getSumWidth_1 = sum_width;
                for (int i = 0; i < actualLine; i++) {
                    for (int j = 0; j < stsList.get(i).data.length(); j++) {
                        if (isChinese(stsList.get(i).data.charAt(j))) {
                            p.setTypeface(fonts_zh);
                            canvas.drawText(String.valueOf(stsList.get(i).data.charAt(j)),
                                    (PRINT_WIDTH - getSumWidth_1),
                                    y, p);


                        } else {
                            p.setTypeface(fonts_en);
                            canvas.drawText(String.valueOf(stsList.get(i).data.charAt(j)),
                                    (PRINT_WIDTH - getSumWidth_1),
                                    y, p);


                        }

                        getSumWidth_1 = getSumWidth_1 - (p.measureText(String.valueOf(stsList.get(i).data.charAt(j))));
                    }
                }
                break;

            case FORMAT_ALIGN_LEFT:
            default:
                p.setTextAlign(Paint.Align.LEFT);
                // Size and letter spacing are reset per run, so each run keeps its own size;
                // characters are drawn one at a time so each can use its own typeface.
                for (int i = 0; i < actualLine; i++) {
                    p.setLetterSpacing(letter_space);
                    p.setTextSize(stsList.get(i).size);
                    for (int j = 0; j < stsList.get(i).data.length(); j++) {
                        if (isChinese(stsList.get(i).data.charAt(j))) {
                            p.setTypeface(fonts_zh);
                            Log.d(TAG, "chinsese=" + stsList.get(i).data.charAt(j));
                            canvas.drawText(String.valueOf(stsList.get(i).data.charAt(j)), x, y, p);

                        } else {
                            p.setTypeface(fonts_en);
                            Log.d(TAG, "english=" + stsList.get(i).data.charAt(j));
                            canvas.drawText(String.valueOf(stsList.get(i).data.charAt(j)), x, y, p);

                        }
                        x = x + (p.measureText(String.valueOf(stsList.get(i).data.charAt(j))));
                    }

                }
                break;
        }

        // The underline sits at maxsize + 2 in canvas units, which the vertical scale moves to
        // just under the scaled baseline, and spans sum_width from the line's aligned start.
        if (underline) {
            float[] pts = new float[]{
                    0, 0,
                    0, 0};
            switch (align) {
                case FORMAT_ALIGN_CENTER:
                    pts[0] = (PRINT_WIDTH - sum_width) / 2;
                    pts[1] = maxsize + 2;
                    pts[2] = pts[0] + sum_width;
                    pts[3] = maxsize + 2;
                    break;
                case FORMAT_ALIGN_LEFT:
                    pts[0] = 0;
                    pts[1] = maxsize + 2;
                    pts[2] = sum_width;
                    pts[3] = maxsize + 2;
                    break;
                case FORMAT_ALIGN_RIGHT:
                    pts[0] = (PRINT_WIDTH - sum_width);
                    pts[1] = maxsize + 2;
                    pts[2] = PRINT_WIDTH;
                    pts[3] = maxsize + 2;
                    break;
                default:
                    pts[0] = 0;
                    pts[1] = maxsize + 2;
                    pts[2] = sum_width;
                    pts[3] = maxsize + 2;
                    break;
            }

            canvas.drawLines(pts, p);
        }


        // Packs the band to one bit per dot: output byte i takes source bytes i*8 to i*8+7, the
        // leftmost dot goes in the highest bit, and a set bit marks a printed dot. For a 26-row
        // band, length is 26 * 384 / 8 = 1248 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        bitmap.recycle();

        byte[] tempData = buffer.array();
        int mmWidth = PRINT_WIDTH;
        int mmHeight = tempHeight;

        int length = mmHeight * mmWidth / 8;
        byte[] lineData = new byte[length];
        int index = 0;
        for (int i = 0; i < length; i++) {
            for (int j = 0; j < 8; j++) {
                if (tempData[i * 8 + j] != 0) {
                    lineData[index] |= 1 << (7 - j);
                } else {
                    lineData[index] |= 0;
                }
            }
            index++;
        }

        // Both limits are checked before copying, so an entry is appended whole or not at all.
        // After a successful append, LINE_SPACE blank rows (default 4) follow through
        // addBlankline, which drops them without notice if they no longer fit.
        if ((mSize + length) <= MAX_SIZE && (mHeight + mmHeight) <= MAX_LINES) {
            System.arraycopy(lineData, 0, mData, mSize, length);
            mSize += length;
            mHeight += mmHeight;
            addBlankline(space);
            Log.d(TAG, "addText:mSize=" + mSize + "mHeight=" + mHeight);
            return 0;
        } else {
            return -1;
        }

    }


    /**
     * Queues a QR entry (flag 1); encoding happens only during the replay in begin or startPrint.
     */
    public void addQrCode(Bundle format, String qrcode) {
        Bundle format1=(Bundle)format.clone();
        StsListb stsListb =new StsListb(null, format1, null,1,qrcode);
        Llist.add(stsListb);

    }

    /**
     * Encodes the text as a size-by-size QR image with UTF-8 content and appends it as size rows;
     * HEIGHT sets both sides, and values outside 1..384 become 280. Returns -2 if encoding fails,
     * which the replay loops skip past, and -1 when the rows do not fit.
     */
    private int addQrCode1(Bundle format, String qrcode) {
        boolean invert = format.getBoolean(INVERT, false);
        int size = format.getInt(HEIGHT, DEFAULT_QRCODE_SIZE);
        if (size <= 0 || size > PRINT_WIDTH) {
            size = DEFAULT_QRCODE_SIZE;
        }
        int align = format.getInt(ALIGN, 0);
        if (align < FORMAT_ALIGN_LEFT || align > FORMAT_ALIGN_RIGHT) {
            align = FORMAT_ALIGN_LEFT;
        }

        Hashtable<EncodeHintType, String> hs = new Hashtable<EncodeHintType, String>();
        hs.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = null;
        try {
            // QRCodeWriter scales the code into the requested dimensions with a quiet-zone margin,
            // and its matrix is at least size wide and high, so the reads below stay in range.
            matrix = new QRCodeWriter().encode(qrcode, BarcodeFormat.QR_CODE, size, size, hs);
        } catch (WriterException e) {
            e.printStackTrace();
            return -2;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        byte[] abImg = new byte[size * size];
        // A dark module becomes alpha 0xFF, which the packing step turns into a printed dot;
        // INVERT swaps this so the light modules print instead.
        if (!invert) {
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        abImg[y * size + x] = (byte) 0xFF;
                    } else {
                        abImg[y * size + x] = 0x00;
                    }
                }
            }
        } else if (invert) {
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        abImg[y * size + x] = 0x00;
                    } else {
                        abImg[y * size + x] = (byte) 0xFF;
                    }
                }
            }
        }

        ByteBuffer buffer = ByteBuffer.wrap(abImg);
        Bitmap bitmap_qr = Bitmap.createBitmap(size, size, Bitmap.Config.ALPHA_8);
        bitmap_qr.copyPixelsFromBuffer(buffer);

        Bitmap bitmap = Bitmap.createBitmap(PRINT_WIDTH, size, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);
        // Centering places the code at (384 - size) / 2, which is 52 for the default 280; right
        // alignment places it at 384 - size.
        switch (align) {
            case FORMAT_ALIGN_LEFT:
                canvas.drawBitmap(bitmap_qr, 0, 0, null);
                break;
            case FORMAT_ALIGN_CENTER:
                canvas.drawBitmap(bitmap_qr, (PRINT_WIDTH - size) / 2, 0, null);
                break;
            case FORMAT_ALIGN_RIGHT:
                canvas.drawBitmap(bitmap_qr, PRINT_WIDTH - size, 0, null);
                break;
            default:
        }
        ByteBuffer buffer_qr = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer_qr);
        bitmap.recycle();
        bitmap_qr.recycle();

        byte[] tempData = buffer_qr.array();
        int mmWidth = PRINT_WIDTH;
        int mmHeight = size;

        int length = mmHeight * mmWidth / 8;
        byte[] qrData = new byte[length];
        int index = 0;
        for (int i = 0; i < length; i++) {
            for (int j = 0; j < 8; j++) {
                if (tempData[i * 8 + j] != 0) {
                    qrData[index] |= 1 << (7 - j);
                }
            }
            index++;
        }
        // QR, barcode and image appends keep the last 16 rows of MAX_LINES free, while text
        // appends may use all of them; no line spacing is added after a QR code.
        if ((mSize + length) <= MAX_SIZE && (mHeight + mmHeight) <= MAX_LINES - 16) {
            System.arraycopy(qrData, 0, mData, mSize, length);
            mSize += length;
            mHeight += mmHeight;
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Queues a barcode entry (flag 2); the format name in CODE is resolved only at replay.
     */
    public void addBarCode(Bundle format, String barcode) {
        Bundle format1=(Bundle)format.clone();

        StsListb stsListb =new StsListb(null, format1, null,2,barcode);
        Llist.add(stsListb);
    }

    /**
     * Builds a one-dimensional barcode at the requested width and appends it, optionally with its
     * content printed below in 16 px fonts_en. CODE names a ZXing BarcodeFormat constant, default
     * CODE_128. An unknown name, or content the format cannot encode, throws
     * IllegalArgumentException inside the try and returns -2. A WriterException from the encoder
     * reaches the replay loop, which logs it and moves to the next entry.
     */
    private int addBarCode1(Bundle format, String barcode) throws WriterException {
        boolean invert = format.getBoolean(INVERT, false);
        boolean showtext = format.getBoolean(SHOWTEXT, false);
        int width = format.getInt(WIDTH, DEFAULT_BARCODE_WIDTH);
        String code = format.getString(CODE, "CODE_128");
        int height = format.getInt(HEIGHT, DEFAULT_BARCODE_HEIGHT);

        // Width outside 1..384 becomes 280; a height at or below 0 or above twice the width
        // becomes 180, so with width 100 a requested height of 250 is replaced by 180.
        if (width <= 0 || width > PRINT_WIDTH) {
            width = DEFAULT_BARCODE_WIDTH;
        }
        if (height <= 0 || height > width * 2) {
            height = DEFAULT_BARCODE_HEIGHT;
        }
        int align = format.getInt(ALIGN, 0);
        if (align < FORMAT_ALIGN_LEFT || align > FORMAT_ALIGN_RIGHT) {
            align = FORMAT_ALIGN_LEFT;
        }

        TextPaint p = new TextPaint();
        p.setTypeface(fonts_en);
        p.setTextSize(16);

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix;
        try {
            matrix = writer.encode(barcode, BarcodeFormat.valueOf(code), width, height);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return -2;
        }

        // getEnclosingRectangle gives left, top, width and height of the set modules; copying that
        // window strips the encoder's margin so the bars fill the bitmap edge to edge.
        int[] rect = matrix.getEnclosingRectangle();
        int resWidth = rect[2];
        int resHeight = rect[3];
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rect[0], j + rect[1]))
                    resMatrix.set(i, j);
            }
        }

        int barcodeWidth = resMatrix.getWidth();
        int barcodeHeight = resMatrix.getHeight();

        byte[] abImg = new byte[barcodeWidth * barcodeHeight];
        if (!invert) {
            for (int y = 0; y < barcodeHeight; y++) {
                for (int x = 0; x < barcodeWidth; x++) {
                    if (resMatrix.get(x, y)) {
                        abImg[y * barcodeWidth + x] = (byte) 0xff;
                    } else {
                        abImg[y * barcodeWidth + x] = 0x00;
                    }
                }
            }
        } else if (invert) {
            for (int y = 0; y < barcodeHeight; y++) {
                for (int x = 0; x < barcodeWidth; x++) {
                    if (resMatrix.get(x, y)) {
                        abImg[y * barcodeWidth + x] = 0x00;
                    } else {
                        abImg[y * barcodeWidth + x] = (byte) 0xFF;
                    }
                }
            }
        }

        ByteBuffer buffer = ByteBuffer.wrap(abImg);
        Bitmap bitmap_bar = Bitmap.createBitmap(barcodeWidth, barcodeHeight, Bitmap.Config.ALPHA_8);
        bitmap_bar.copyPixelsFromBuffer(buffer);

        // Stretches only horizontally to the requested width: a 200-dot crop with width 280 is
        // scaled by 1.4, while the height stays at the cropped height.
        Matrix matrix1 = new Matrix();
        float tempx = (1.0f * width) / barcodeWidth;
        matrix1.postScale(tempx, 1.0f);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap_bar, 0, 0, barcodeWidth, barcodeHeight, matrix1, true);
        bitmap_bar.recycle();

        Bitmap bitmap;
        Canvas canvas;
        // showtext adds 16 rows below the bars for the caption, whose baseline sits at
        // barcodeHeight + 14.
        if (showtext) {
            bitmap = Bitmap.createBitmap(PRINT_WIDTH, barcodeHeight + 16, Bitmap.Config.ALPHA_8);
            canvas = new Canvas(bitmap);
        } else {
            bitmap = Bitmap.createBitmap(PRINT_WIDTH, barcodeHeight, Bitmap.Config.ALPHA_8);
            canvas = new Canvas(bitmap);
        }
        // Centered bars start at (384 - width) / 2 - 5, which is 47 for width 280, and
        // right-aligned bars start at 384 - width - 5, which is 99. The caption's width is
        // compared with barcodeWidth, the cropped width before stretching, to choose where the
        // caption goes.
        float lenSum = p.measureText(barcode);
        switch (align) {

            case FORMAT_ALIGN_CENTER:
                canvas.drawBitmap(resizeBmp, (PRINT_WIDTH - width) / 2 - 5, 0, null);
                if (showtext) {
                    canvas.drawText(barcode, (PRINT_WIDTH - lenSum) / 2, barcodeHeight + 16 - 2, p);
                }
                break;
            case FORMAT_ALIGN_RIGHT:
                canvas.drawBitmap(resizeBmp, PRINT_WIDTH - width - 5, 0, null);
                if (showtext) {
                    if (barcodeWidth < lenSum) {
                        canvas.drawText(barcode, PRINT_WIDTH - lenSum, barcodeHeight + 16 - 2, p);
                    } else {
                        p.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(barcode, PRINT_WIDTH - (barcodeWidth - lenSum) / 2, barcodeHeight + 16 - 2, p);
                    }
                }
                break;

            case FORMAT_ALIGN_LEFT:
                canvas.drawBitmap(resizeBmp, 0, 0, null);
                if (showtext) {
                    if (barcodeWidth < lenSum) {
                        canvas.drawText(barcode, 0, barcodeHeight + 16 - 2, p);
                    } else {
                        p.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(barcode, (width - lenSum) / 2, barcodeHeight + 16 - 2, p);
                    }
                }
            default:
                break;
        }

        ByteBuffer buffer_bar = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer_bar);
        bitmap.recycle();
        resizeBmp.recycle();

        byte[] tempData = buffer_bar.array();

        // The packed size follows the bitmap height chosen above, with or without the 16 caption
        // rows.
        byte[] barData;
        if (showtext) {
            barData = new byte[PRINT_WIDTH * (barcodeHeight + 16) / 8];
        } else {
            barData = new byte[PRINT_WIDTH * barcodeHeight / 8];
        }
        int index = 0;
        for (int i = 0; i < barData.length; i++) {
            for (int j = 0; j < 8; j++) {
                if (tempData[i * 8 + j] != 0) {
                    barData[index] |= 1 << (7 - j);
                }
            }
            index++;
        }
        // As with QR codes, the last 16 rows of MAX_LINES stay free, and nothing is appended when
        // either limit would be passed.
        if (showtext) {
            if ((mSize + barData.length) <= MAX_SIZE && (mHeight + barcodeHeight + 16) <= MAX_LINES - 16) {
                System.arraycopy(barData, 0, mData, mSize, barData.length);
                mSize += barData.length;
                mHeight += (barcodeHeight + 16);
                return 0;
            } else {
                return -1;
            }
        } else {
            if ((mSize + barData.length) <= MAX_SIZE && (mHeight + barcodeHeight) <= MAX_LINES - 16) {
                System.arraycopy(barData, 0, mData, mSize, barData.length);
                mSize += barData.length;
                mHeight += (barcodeHeight);
                return 0;
            } else {
                return -1;
            }
        }

    }

    /**
     * Queues an image entry (flag 3). The array is kept by reference, so whatever the caller
     * writes into it before the replay is what gets printed.
     */
    public synchronized void addImage(Bundle format, byte[] data) {
        Bundle format1=(Bundle)format.clone();
        StsListb stsListb =new StsListb(null, format1, data,3,null);
        Llist.add(stsListb);

    }

    /**
     * Appends an image of one byte per dot, width by height in row order, placed OFFSET dots from
     * the left; the canvas cuts off dots past column 384. A non-zero byte prints a dot, and INVERT
     * prints the zero bytes instead, which also fills the rest of the band. data must hold at
     * least width * height bytes for copyPixelsFromBuffer. A missing or non-positive size, or a
     * negative offset, returns -2; not fitting returns -1.
     */
    private int addImage1(Bundle format, byte[] data) {
        synchronized (this) {
            boolean invert = format.getBoolean(INVERT, false);
            int offset = format.getInt(OFFSET, 0);
            int width = format.getInt(WIDTH, 0);
            int height = format.getInt(HEIGHT, 0);

            if (offset < 0 || height <= 0 || width <= 0) {
                return -2;
            }

            ByteBuffer buffer_img = ByteBuffer.wrap(data);
            Bitmap bitmap_img = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);

            bitmap_img.copyPixelsFromBuffer(buffer_img);

            Bitmap bitmap = Bitmap.createBitmap(PRINT_WIDTH, height, Bitmap.Config.ALPHA_8);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap_img, offset, 0, null);

            ByteBuffer buffer_qr = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(buffer_qr);
            bitmap.recycle();
            bitmap_img.recycle();

            byte[] tempData = buffer_qr.array();
            byte[] imgData = new byte[PRINT_WIDTH * height / 8];

            if (!invert) {
                int index = 0;
                for (int i = 0; i < imgData.length; i++) {
                    for (int j = 0; j < 8; j++) {
                        if (tempData[i * 8 + j] != 0) {
                            imgData[index] |= 1 << (7 - j);
                        }
                    }
                    index++;
                }
            } else if (invert) {
                int index = 0;
                for (int i = 0; i < imgData.length; i++) {
                    for (int j = 0; j < 8; j++) {
                        if (tempData[i * 8 + j] == 0) {
                            imgData[index] |= 1 << (7 - j);
                        }
                    }
                    index++;
                }
            }

            if ((mSize + imgData.length) <= MAX_SIZE && (mHeight + height) <= (MAX_LINES - 16)) {
                System.arraycopy(imgData, 0, mData, mSize, imgData.length);
                mSize += imgData.length;
                mHeight += height;
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Feeds blank paper and prints at once. Each line is 96 blank rows, so 2 lines add 192 rows
     * (9216 bytes); negative counts add nothing but still trigger the print, and counts beyond
     * ±100 are ignored entirely. begin() then replays the queue after the blank rows, so the feed
     * comes before any queued entries on paper.
     */
    public void feedLine(int lines) {
        if (Math.abs(lines) <= 100) {
            addBlankline(Math.max(lines, 0) * 24 * 4);
            begin();
        }
    }

    /**
     * Replays the queue like begin, but its flushes go through startPrint1, which sends one copy
     * and records the callback; overflow from an image flushes through begin1 first. On -1 the
     * index steps back, so the same entry is rendered again after the flush.
     */
    public void startPrint(final Printer.PrinterListener callBack) {


        int i=0;
        int Size=Llist.size();
        int status=0;
        while(i<Size) {
            if (Llist.get(i).flag == 1) {
                status = addQrCode1(Llist.get(i).bundle, Llist.get(i).text);
                if (status == -1) {
                    i--;
                    startPrint1(callBack);
                    printerclear();
                }
            } else if (Llist.get(i).flag == 2) {
                try {
                    status = addBarCode1(Llist.get(i).bundle, Llist.get(i).text);
                    if (status == -1) {
                        i--;
                        startPrint1(callBack);
                        printerclear();
                    }
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            } else if (Llist.get(i).flag == 3) {
                status = addImage1(Llist.get(i).bundle, Llist.get(i).imageData);
                if (status == -1) {
                    i--;
                    begin1();
                    startPrint1(callBack);
                    printerclear();
                }

            } else {
                status = addText1(Llist.get(i).bundle, Llist.get(i).stsList);
                if (status == -1) {
                    i--;
                    startPrint1(callBack);
                    printerclear();
                }
            }
            i++;
        }
       startPrint1(callBack);
        Llist.clear();
    }


   /**
    * Set by startPrint1 to the listener of the most recent non-empty flush.
    */
   protected PrinterListener mCallBack;
    /**
     * Sends the packed raster once, ignoring mRepeatTime, and then empties it. With a null
     * listener it returns before sending and the raster stays in mData; with nothing buffered it
     * only calls printerBegin. Exactly mSize bytes are sent, with width 383 and mHeight rows.
     */
    private void startPrint1(final Printer.PrinterListener callBack) {
        if (mSize < 0 || mHeight < 0 || callBack == null) {
            return;
        }
        if (mSize == 0 && mHeight == 0) {
            mPosManager.printerBegin();
        } else {
            setPrintVoltage();
            mCallBack = callBack;
            byte[] temp = new byte[mSize];
            System.arraycopy(mData, 0, temp, 0, mSize);
            Log.d(TAG, "startPrint:mSize=" + mSize + "mHeight=" + mHeight);
            for (int i = 0; i < mSize; i++) {
                byte b = temp[i];
            }
            int height = mHeight;
            mPosManager.printerBitmap(0, temp, PRINT_WIDTH - 1, height);
            mPosManager.printerBegin();
            mPosManager.printerClearBuffer();
            mSize = 0;
            mHeight = 0;
            Arrays.fill(mData, (byte) 0);
        }
    }

    public static final int FONT_SIZE_SMALL = 0;
    public static final int FONT_SIZE_MID = 1;
    public static final int FONT_SIZE_LARGE = 2;

    /**
     * Fallbacks used when the QR size, barcode width or barcode height from the bundle is missing
     * or out of range.
     */
    private static final int DEFAULT_QRCODE_SIZE = 280;
    private static final int DEFAULT_BARCODE_HEIGHT = 180;
    private static final int DEFAULT_BARCODE_WIDTH = 280;


    /**
     * Sets the size on PrinterView's paint only, so it affects printFormatText and not queued
     * text; returns 1 on success and PRINTER_INVALID_PARAM for sizes outside 1..128.
     */
    public int setTextSize(int size) {
        if (size <= 0 || size > 128) {
            return PRINTER_INVALID_PARAM;
        }
        mPrinterView.mPaint.setTextSize(size);
        return 1;
    }

    public int getTextSize() {
        return (int) mPrinterView.mPaint.getTextSize();
    }

    public void setBoldText(boolean enable) {
        mPrinterView.mPaint.setFakeBoldText(enable);
    }

    public void setLineThrough(boolean enable) {
        mPrinterView.mPaint.setStrikeThruText(enable);
    }

    public void setItalic(float skewX) {
        mPrinterView.mPaint.setTextSkewX(skewX);
    }

    /**
     * Sets alignment on PrinterView's paint only; unknown codes leave it unchanged.
     */
    public void setAlign(int align) {
        switch (align) {
            case FORMAT_ALIGN_LEFT:
                mPrinterView.mPaint.setTextAlign(Paint.Align.LEFT);
                break;
            case FORMAT_ALIGN_RIGHT:
                mPrinterView.mPaint.setTextAlign(Paint.Align.RIGHT);
                break;
            case FORMAT_ALIGN_CENTER:
                mPrinterView.mPaint.setTextAlign(Paint.Align.CENTER);
                break;
            default:
                break;
        }
    }

    /**
     * A driver result of 0 is reported as 1 and any other value is passed through; close, end,
     * paperFeed, printBitMap and setVoltage report results the same way.
     */
    public int open() {
        int ret = mPosManager.printerOpen();
        if (ret == 0)
            ret = 1;
        return ret;
    }

    public int close() {
        int ret = mPosManager.printerClose();
        if (ret == 0)
            ret = 1;
        return ret;
    }

    /**
     * Replays the queue, flushing through begin1 whenever an entry does not fit and retrying that
     * entry after printerclear. If a flush returns anything other than 1, the method returns that
     * value at once and leaves the whole queue in Llist. Entries whose renderer returns -2 are
     * skipped. A final begin1 prints what is left, and the queue is cleared only when that returns
     * 1.
     */
    public int begin() {
     int i=0;
       while(i<Llist.size()) {
           if (Llist.get(i).flag == 1) {
               int status=addQrCode1(Llist.get(i).bundle, Llist.get(i).text);
               if (status == -1) {
                   i--;
                   int status_1=begin1();
                   if(status_1!=1)
                        return status_1;
                   printerclear();
               }
            }else if(Llist.get(i).flag == 2){
               try {
                   int status=addBarCode1(Llist.get(i).bundle, Llist.get(i).text);
                   if (status == -1) {
                       i--;
                       int status_1=begin1();
                       if(status_1!=1)
                            return status_1;
                       printerclear();
                   }
               } catch (WriterException e) {
                   e.printStackTrace();
               }
           }else if(Llist.get(i).flag == 3){
               int status=addImage1(Llist.get(i).bundle, Llist.get(i).imageData);
               if (status == -1) {
                   i--;
                   int status_1=begin1();
                   if(status_1!=1)
                        return status_1;
                   printerclear();
               }
           }else{
               int status=addText1(Llist.get(i).bundle, Llist.get(i).stsList);
               if (status == -1) {
                   i--;
                   int status_1=begin1();
                   if(status_1!=1)
                         return status_1;
                   printerclear();
               }
           }
           i++;
        }
        int temp=begin1();
        if(temp!=1)
           return temp;
        else
           Llist.clear();
       if (temp == 1) {
           temp = 1;
       } else if (temp == 0) {
           temp = 0;
       }
        return temp;
    }

    /**
     * Prints the raster mRepeatTime times and then resets it. Returns 1 when the last printerBegin
     * returned 0, 0 when it returned 1, and any other driver value unchanged. An empty raster
     * returns printerBegin's raw result without that mapping and keeps mRepeatTime.
     */
    public int begin1(){
        long currentTime = System.currentTimeMillis();
        setPrintVoltage();
        if (mSize < 0 || mHeight < 0) {
            return -1;
        }

        int ret;
        if (mSize == 0 && mHeight == 0) {
            ret = mPosManager.printerBegin();
            return ret;
        }

        // Copies of the buffer are batched so that each batch stays within MAX_SIZE
        int count = mRepeatTime;
        // Example: mSize 24000 (500 rows) gives times = 1047552 / 24000 = 43; with 100 repeats
        // loop is 2, so two batches of 43 copies (21500 rows each) are sent, then remain = 100 -
        // 86 = 14 copies. With fewer repeats than times, loop is 0 and every copy goes in the
        // remainder call. A failed batch stops later batches and the remainder.
        int times = MAX_SIZE / mSize;
        ret = 0;
        int loop = count / times;
        if (loop > 0) {
            byte[] data = new byte[mSize * times];
            for (int i = 0; i < times; i++) {
                System.arraycopy(mData, 0, data, i * mSize, mSize);
            }
            for (int i = 0; i < loop; i++) {
                if (ret == 0) {
                    mPosManager.printerBitmap(0, data, PRINT_WIDTH, mHeight * times);
                    ret = mPosManager.printerBegin();
                    Log.d(TAG, "printBegin ret = " + ret);
                } else {
                    break;
                }
            }
        }

        int remain = count - loop * times;
        if (ret == 0 && remain > 0) {
            byte[] data = new byte[mSize * remain];
            for (int i = 0; i < remain; i++) {
                System.arraycopy(mData, 0, data, i * mSize, mSize);
            }
            mPosManager.printerBitmap(0, data, PRINT_WIDTH, mHeight * remain);
            ret = mPosManager.printerBegin();
            Log.d(TAG, "printBegin ret = " + ret);
        }

        // The reset runs whether or not the sends succeeded, so the raster is gone after any
        // flush.
        mPosManager.printerClearBuffer();
        mSize = 0;
        mHeight = 0;
        mRepeatTime = 1;
        Arrays.fill(mData, (byte) 0);
        if(ret==0){
            ret=1;
            return ret;
        } else if (ret==1){
            ret=0;
            return ret;
        }
            return ret;
    }

    public int end() {
        int ret = mPosManager.printerEnd();
        if (ret == 0)
            ret = 1;

        return ret;
    }

    /**
     * Keeps only the low byte of the driver status, so a result of -1 comes back as 255.
     */
    public int queryStatus() {
        return mPosManager.printerQueryStatus() & 0xFF;
    }

    /**
     * Sends raw bytes to the driver with their full length, outside the raster and queue, and
     * returns the driver's result unchanged.
     */
    public int write(byte[] data) {
        return mPosManager.printerWrite(data, data.length);
    }

    /**
     * Offsets beyond ±8000 return PRINTER_INVALID_PARAM without reaching the driver; negative
     * values within range are passed on.
     */
    public int paperFeed(int offset) {
        if (Math.abs(offset) > 8000) {
            return PRINTER_INVALID_PARAM;
        }
        int ret = mPosManager.printerPaperFeed(offset);
        if (ret == 0)
            ret = 1;
        return ret;
    }

    /**
     * Sends caller-packed rows straight to the driver without printerBegin and without touching
     * mData.
     */
    public int printBitMap(int align, byte[] data, int width, int height) {
        int ret = mPosManager.printerBitmap(align, data, width, height);
        if (ret == 0)
            ret = 1;
        return ret;
    }

    public int setVoltage(int vol) {
        int ret = mPosManager.printerSetVoltage(vol);
        if (ret == 0)
            ret = 1;
        return ret;
    }

    /**
     * Counts occurrences of c; printFormatText uses it to count line breaks.
     */
    private int countChar(String cur_Html, char c) {
        int len = cur_Html.length();
        int count = 0;
        for (int i = 0; i < len; i++) {
            if (cur_Html.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    /**
     * Draws text through PrinterView and sends it at once, outside the queue. It counts wrapped
     * pieces with PrinterView's paint and sizes the bitmap as text size times (line breaks +
     * pieces + 1): at 24 px, two pieces and one line break give 24 * 4 = 96 rows, packed into 96 *
     * 48 bytes. Only printerBitmap is called, with width 383; printerBegin is not called here.
     */
    public int printFormatText(String txt) {
        int lines = 0;
        int startTxt = 0;
        int breakTextCount = 0;
        ArrayList<String> arrayList = new ArrayList<>();
        while (true) {
            // Empty text still yields one piece, since breakText returns 0 and the loop ends once
            // the start plus the count reaches the length.
            breakTextCount = mPrinterView.mPaint.breakText(txt.substring(startTxt), true, PRINT_WIDTH, null);
            lines++;
            arrayList.add(txt.substring(startTxt, startTxt + breakTextCount));
            if (startTxt + breakTextCount == txt.length()) {
                break;
            }
            startTxt += breakTextCount;
        }
        int height = (int) mPrinterView.mPaint.getTextSize() * (countChar(txt, '\n') + lines + 1);
        Bitmap bitmap = Bitmap.createBitmap(PRINT_WIDTH, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);
        mPrinterView.setText(txt);
        mPrinterView.draw(canvas);

        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        bitmap.recycle();

        byte[] tempData = buffer.array();
        byte[] printData = new byte[height * 48];
        int index = 0;
        for (int i = 0; i < printData.length; i++) {
            for (int j = 0; j < 8; j++) {
                if (tempData[i * 8 + j] != 0) {
                    printData[index] |= 1 << (7 - j);
                }
            }
            index++;
        }
        int ret = mPosManager.printerBitmap(0, printData, PRINT_WIDTH - 1, height);

        if (ret == 0)
            ret = 1;
        return ret;
    }

    /**
     * Non-positive counts are ignored. begin1 uses the value for its next non-empty print and then
     * resets it to 1, while startPrint1's flushes send a single copy.
     */
    public void setRepeat(int times) {
        if (times > 0) {
            mRepeatTime = times;
        }
    }

    public int getRepeatTime() {
        return mRepeatTime;
    }

    /**
     * One queued job: flag 0 uses stsList for text, flags 1 and 2 use text as QR or barcode
     * content, flag 3 uses imageData, and bundle is the clone taken when the job was queued.
     */
    public class StsListb {
        List<Intchar> stsList=new ArrayList<Intchar>();
        Bundle bundle=new Bundle();
        byte[] imageData;
        int flag;
        String text;
        public StsListb(List<Intchar> stsList,Bundle bundle,byte[] imageData,int flag,String text ) {
            this.stsList=stsList;
            this.bundle=bundle;
            this.imageData=imageData;
            this.flag=flag;
            this.text=text;
        }
    }


     /**
     * 打印机监听器
     */
    public interface PrinterListener {
        /***
         * 打印机出错回调
         * @param errorCode 错误码
         */
        void onError(int errorCode);

        /***
         * 打印完成回调
         */
        void onFinsh();

    }
}
