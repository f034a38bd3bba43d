/*
 * Turns an XML string into an instance of a given class with Simple XML, using AnnotationStrategy
 * so converter annotations on that class take effect.
 */
package cn.com.jalnenor.azdome.api.xml;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class XmlParser {

    /**
     * 由XML到实体类
     */
    public static Object fromXml(String xml, Class<?> clazz) {

        Object obj = null;

        AnnotationStrategy strategy = new AnnotationStrategy();
        Serializer serializer = new Persister(strategy);

        try {
            obj = serializer.read(clazz, xml);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when reading failed, since the exception is only printed; callers must also cast
        // the result to clazz themselves.
        return obj;
    }

}
