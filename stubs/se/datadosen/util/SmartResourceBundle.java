/*
 * Stand-in for the host album-generator program's class of the same name: a resource bundle read
 * from one .properties file.
 */
package se.datadosen.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

public class SmartResourceBundle extends ResourceBundle {
    private final Properties properties = new Properties();

    public SmartResourceBundle(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    // getString throws MissingResourceException when this gives null
    protected Object handleGetObject(String key) {
        return properties.getProperty(key);
    }

    public Enumeration<String> getKeys() {
        return (Enumeration) properties.propertyNames();
    }
}
