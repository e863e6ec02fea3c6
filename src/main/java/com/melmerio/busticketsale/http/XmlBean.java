/*
 * Converts between XML text and Bean object trees with dom4j and reflection. Reading parses the
 * text and walks the elements: each element is matched to a declared field of the same name and
 * stored through that field's public setter. An element with children gets a new instance of the
 * field type, which is recursed into if it is a Bean or filled item by item through xml2beanList
 * if it is an ArrayList; a childless element sets its text. Writing goes the other way under a
 * ROOT element: Bean fields become nested elements, list items become repeated siblings, and
 * fields whose names contain "$" become attributes. The static settings are shared by every
 * caller, and bean2xml reads encoding on each call.
 */
package com.melmerio.busticketsale.http;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.NodeBean;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlBean {

    private static String version;
    /**
     * Written into the XML declaration by bean2xml; being static, a change applies to every later
     * call from any thread.
     */
    private static String encoding = "GBK";
    private static String identity;

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        XmlBean.version = version;
    }

    public static String getEncoding() {
        return encoding;
    }

    public static void setEncoding(String encoding) {
        XmlBean.encoding = encoding;
    }

    public static String getIdentity() {
        return identity;
    }

    public static void setIdentity(String identity) {
        XmlBean.identity = identity;
    }

    /**
     * xml转bean
     */
    public static Bean xml2bean(String strXml, Bean bean) {
        Document document = null;
        try {
            // Any parse error makes this method return null, so null means the text was not
            // well-formed XML.
            document = parseText(strXml);
        } catch (DocumentException e) {
            e.printStackTrace();
            return null;
        }
        Element root = document.getRootElement();
        try {
            // The given bean is filled in place and returned, and the document's root element name
            // is never checked.
            return (Bean) xml2bean(document, bean, root);
        } catch (Exception e) {
            e.printStackTrace();
            // A reflection failure part way through still returns the same bean, holding whatever
            // fields were set before the failure.
            return bean;
        }

    }

    private static Document parseText(String text) throws DocumentException {
        SAXReader reader = new SAXReader();
        // Every external entity, DTDs included, is resolved to empty input, so a DOCTYPE that
        // points to an outside file is read as empty and not loaded.
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        return reader.read(new StringReader(text));
    }

    @SuppressWarnings({"unchecked", "rawtypes", "unused"})
    public static Object xml2bean(Document document, Object retBean, Element root) throws Exception {
        Iterator<Element> listElements = root.elementIterator();
        // A root without child elements is treated as a single value for the field named after the
        // root itself.
        if (listElements.hasNext()) {
            while (listElements.hasNext()) {
                Element nodeElement = listElements.next();
                String enterFiledName = nodeElement.getName();
                Iterator<Element> tabElements = nodeElement.elementIterator();
                if (tabElements.hasNext()) {
                    Field declaredField = null;
                    try {
                        // getDeclaredField searches only the bean's own class, not its
                        // superclasses, so an element with no such field is skipped together with
                        // its whole subtree.
                        declaredField = retBean.getClass().getDeclaredField(enterFiledName);
                    } catch (Exception e) {
                        continue;
                    }
                    declaredField.setAccessible(true);
                    // The field's declared type must be concrete with a no-arg constructor;
                    // otherwise the exception leaves this method and the public xml2bean returns
                    // the bean filled so far.
                    Object keyObject = declaredField.getType().newInstance();
                    String filed = declaredField.getName();
                    if ("items".equals(filed)) {
                        System.out.println();
                    }
                    // The setter name upper-cases only the first character, so field RSP9999 maps
                    // to setRSP9999 and items to setItems.
                    String setfiled = "set" + filed.substring(0, 1).toUpperCase() + filed.substring(1);
                    // The public setter's parameter type must equal the field's declared type
                    // exactly, since keyObject is an instance of that type.
                    Method method = retBean.getClass().getMethod(setfiled, keyObject.getClass());

                    if (nodeElement.attributeCount() > 0) {
                        String tatName = filed.toLowerCase();
                        if (tatName.equals("ROOT")) {
                        }
                    }

                    if (keyObject instanceof Bean) {
                        // The new object is attached before it is filled, so the recursion fills
                        // the instance the parent already holds.
                        method.invoke(retBean, keyObject);
                        xml2bean(document, keyObject, nodeElement);
                    }
                    // Each repeated sibling with the same name passes through here with the same
                    // list, and xml2beanList appends one item per sibling; two <items> elements
                    // with children therefore give a list of two items.
                    if (keyObject instanceof ArrayList) {
                        ArrayList child = new ArrayList();
                        try {
                            // Items are appended to the list the field holds; a null field gets
                            // the new list.
                            child = declaredField.get(retBean) != null ? (ArrayList) declaredField.get(retBean) : child;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The setter runs only when the list is empty, which covers a list just
                        // created because the field was null; a list that already has items is
                        // extended in place.
                        if (child.size() == 0) {
                            method.invoke(retBean, child);
                        }
                        // The item class comes from the field's generic declaration, so the field
                        // must name a concrete type argument such as ArrayList<Item>.
                        ParameterizedType genericType = (ParameterizedType) retBean.getClass().getDeclaredField(enterFiledName).getGenericType();
                        Class objectClass = (Class) genericType.getActualTypeArguments()[0];
                        xml2beanList(child, nodeElement, document, objectClass);
                    }
                } else {
                    // A childless element is passed back with the same bean, so the leaf branch
                    // below sets the field named after it.
                    xml2bean(document, retBean, nodeElement);
                }
            }
        } else {
            // 无子集
            String elementName = root.getName();
            Object data = root.getData();
            try {
                Field declaredField = retBean.getClass().getDeclaredField(elementName);
                declaredField.setAccessible(true);
                String filed = declaredField.getName();
                String setfiled = "set" + filed.substring(0, 1).toUpperCase() + filed.substring(1);

                // The setter is found by the runtime class of the element's data, so its parameter
                // type must be exactly that class.
                Method setMethod = retBean.getClass().getMethod(setfiled, data.getClass());
                try {
                    setMethod.invoke(retBean, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The rethrown exception is caught by the outer catch and only printed, so a
                    // leaf that cannot be set never stops its siblings from being mapped.
                    throw new Exception();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retBean;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void xml2beanList(ArrayList beanList, Element root, Document document, Class objectClass) throws Exception {
        // One new objectClass instance is made for each list element passed in; it is added to the
        // list only if it is a Bean or an ArrayList.
        Object keyObject = objectClass.newInstance();
        if (keyObject instanceof Bean || keyObject instanceof ArrayList) {
            beanList.add(keyObject);
        }

        // 遍历xml 解析
        Iterator<Element> listElements = root.elementIterator();
        while (listElements.hasNext()) {
            Element nodeElement = listElements.next();
            String enterFiledName = nodeElement.getName();
            Iterator<Element> tabElements = nodeElement.elementIterator();
            if (tabElements.hasNext()) {
                Field declaredField = null;
                try {
                    // As in xml2bean, only fields declared on the item class itself are matched,
                    // and unknown elements are skipped.
                    declaredField = keyObject.getClass().getDeclaredField(enterFiledName);
                } catch (Exception e) {
                    continue;
                }
                declaredField.setAccessible(true);
                Object keyClass = declaredField.getType().newInstance();
                String filed = declaredField.getName();
                String setfiled = "set" + filed.substring(0, 1).toUpperCase() + filed.substring(1);
                // 需要将类类型传入
                Method method = objectClass.getMethod(setfiled, keyClass.getClass());

                if (keyClass instanceof Bean) {
                    method.invoke(keyObject, keyClass);
                    xml2bean(document, keyClass, nodeElement);
                }

                if (keyClass instanceof ArrayList) {
                    ArrayList child = new ArrayList();
                    // The list is taken directly from the fresh item's field, so the item class
                    // must create that list when it is constructed.
                    child = (ArrayList) declaredField.get(keyObject);
                    if (child.size() == 0) {
                        method.invoke(keyObject, child);
                    }
                    ParameterizedType genericType = (ParameterizedType) keyObject.getClass().getDeclaredField(enterFiledName).getGenericType();
                    Class keyClass2 = (Class) genericType.getActualTypeArguments()[0];
                    xml2beanList(child, nodeElement, document, keyClass2);
                }
            } else {
                // For a NodeBean type, each childless child starts a new instance appended to the
                // list, so leaf values are spread over separate entries; for other types all
                // leaves fill the same item.
                if (keyObject instanceof NodeBean) {
                    keyObject = objectClass.newInstance();
                    beanList.add(keyObject);
                }
                xml2bean(document, keyObject, nodeElement);
            }
        }
    }

    /**
     * bean转xml
     */
    public static String bean2xml(Bean bean) {
        Document document = DocumentHelper.createDocument();
        // The top element is always named ROOT, whatever the bean's class, and the bean's fields
        // become its children.
        Element root = document.addElement("ROOT");
        Document retDocument = null;
        try {
            retDocument = bean2xml(document, bean, root);
            StringWriter out = new StringWriter();
            // Pretty printing adds line breaks and indentation, and the declaration names the
            // current static encoding; any failure is printed and gives null.
            OutputFormat format = OutputFormat.createPrettyPrint();
            format.setEncoding(encoding);
            XMLWriter writer = new XMLWriter(out, format);
            writer.write(retDocument);
            return out.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static Document bean2xml(Document document, Bean bean, Element root) throws Exception {
        // getDeclaredFields returns only the fields declared on the bean's own class, in an order
        // the language does not guarantee, so the element order follows whatever the runtime
        // returns.
        Class<?> forName = Class.forName(bean.getClass().getName());

        Field[] fields = forName.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {

            fields[i].setAccessible(true);

            Object result = fields[i].get(bean);

            String filedName = fields[i].getName();
            // 字段名含 "$" 的作为属性写入
            if (filedName.contains("$")) {
                // Example: a field named type$ holding "A" becomes the attribute type="A" on the
                // current element; the value must be a String, since the cast fails otherwise.
                root.addAttribute(filedName.replace("$", ""), (String) result);
            }

            if (result instanceof Bean) {
                Element nodeElement = root.addElement(fields[i].getName());
                // A Bean-valued field becomes a child element named after the field, holding that
                // bean's fields in turn.
                bean2xml(document, (Bean) result, nodeElement);
            } else if (result instanceof ArrayList) {
                // List items are added directly under the current element, with no wrapping
                // element for the list.
                bean2xmlList((ArrayList) result, root, document, fields[i].getName());
            } else {
                if (!filedName.contains("$")) {
                    // Any other non-"$" field always gets an element, but text only when it holds
                    // a String, so a null or an Integer field gives an empty element.
                    Element nodeElement = root.addElement(fields[i].getName());
                    if (result instanceof String)
                        nodeElement.setText((String) result);
                }
            }
        }
        // The document passed in is returned, now holding the elements just added.
        return document;
    }

    /**
     * Nested lists are flattened into the same parent. Each String, Integer or Long item becomes
     * an element named after the field, holding its text.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void bean2xmlList(ArrayList beanList, Element root, Document document, String name) throws Exception {
        for (int i = 0; i < beanList.size(); i++) {
            Object keyClass = beanList.get(i);
            if (keyClass instanceof ArrayList) {
                bean2xmlList((ArrayList) keyClass, root, document, name);
            }
            // Each Bean item becomes its own element named after the list field, so a list of two
            // beans writes two sibling elements, which xml2bean reads back as two items; items of
            // any type not handled here, null among them, add nothing.
            if (keyClass instanceof Bean) {
                Element nodeElement = root.addElement(name);
                bean2xml(document, (Bean) keyClass, nodeElement);
            } else if (keyClass instanceof String) {
                root.addElement(name).setText((String) keyClass);
            } else if (keyClass instanceof Integer) {
                root.addElement(name).setText(keyClass + "");
            } else if (keyClass instanceof Long) {
                root.addElement(name).setText(((Long) keyClass).toString());
            }
        }
    }

}
