/*
 * Maps between an object and a one-level XML document by reflection. getObject creates an instance
 * of the given class and, for each child of the root element, calls a String setter named "set"
 * plus the element name with the element's text. getDocument and getXmlString go the other way,
 * writing a root named after the object's simple class name with one child element per declared
 * field, read through that field's getter. Nested elements are read only as text, so the mapping
 * suits flat beans such as Rsp9999.
 */
package com.melmerio.busticketsale.http;

import com.melmerio.busticketsale.utils.LogUtils;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlUtil {

    /**
     * The class needs a public no-arg constructor, or null is returned. Matching is
     * case-sensitive, so <RspCode> calls setRspCode(String); the first element without such a
     * setter ends the loop, and the bean is returned with only the earlier fields set.
     */
    public static Object getObject(Document document, Class<?> c) {
        Element rootElement = document.getRootElement();
        Object bean = null;
        try {
            bean = c.newInstance();
            List<Element> list = rootElement.elements();
            for (Element element : list) {
                String fieldName = element.getName();
                // getText gives only the element's own text, so text inside nested child elements
                // is not passed to the setter.
                String fieldValue = element.getText();
                String method = "set" + fieldName;
                Method method1 = bean.getClass().getMethod(method, String.class);
                method1.invoke(bean, fieldValue);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return bean;
    }

    public static Object getObject(String strXml, Class<?> c) {
        Document document = null;
        try {
            // If parsing fails, document stays null and null is returned.
            document = parseText(strXml);
        } catch (DocumentException e) {
            e.printStackTrace();
            // The log line includes the whole input text that failed to parse.
            LogUtils.d("获取Document异常：" + strXml);
        }
        if (document == null) {
            return null;
        }
        return getObject(document, c);
    }

    private static Document parseText(String text) throws DocumentException {
        SAXReader reader = new SAXReader();
        // As in XmlBean, each external entity is resolved to empty input rather than loaded.
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        return reader.read(new StringReader(text));
    }

    public static Document getDocument(Object object) {
        Document retDocument = DocumentHelper.createDocument();
        try {
            // For an Rsp9999 the root is <Rsp9999>; the root name is not checked when reading, so
            // getObject with Rsp9999.class reads this output back. A null object leaves the
            // document empty.
            Element elment = retDocument.addElement(object.getClass().getSimpleName());

            // Only fields declared on the object's own class are written, in the order the runtime
            // returns them.
            Field[] declaredFields = object.getClass().getDeclaredFields();
            for (int i = 0; i < declaredFields.length; i++) {
                String filed = declaredFields[i].getName();
                if (filed.equals("serialVersionUID"))
                    continue;
                // The element name is the field name with its first letter upper-cased, so rspCode
                // becomes RspCode, which getObject maps back to setRspCode. Each getter must
                // return a String, and a field whose getter fails is left out.
                String strFiled = filed.substring(0, 1).toUpperCase() + filed.substring(1);
                try {
                    String str = (String) object.getClass().getMethod("get" + strFiled).invoke(object);
                    elment.addElement(strFiled).setText(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retDocument;
    }

    public static String getXmlString(Object bean) {
        Document document = getDocument(bean);
        // Unlike XmlBean.bean2xml, the output is not pretty-printed and does not use the XmlBean
        // encoding setting.
        return document.asXML();
    }

}
