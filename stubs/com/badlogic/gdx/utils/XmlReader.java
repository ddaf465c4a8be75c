// Stand-in for libGDX's XmlReader: a DOM parse wrapped in Elements.
package com.badlogic.gdx.utils;

import java.io.InputStream;
import org.w3c.dom.Node;

public class XmlReader {
    public static class Element {
        private final org.w3c.dom.Element el;

        Element(org.w3c.dom.Element el) {
            this.el = el;
        }

        /** getChildrenByName: direct children with that tag */
        public a_2<Element> d(String name) {
            a_2<Element> out = new a_2<>();
            for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof org.w3c.dom.Element && name.equals(((org.w3c.dom.Element) n).getTagName())) {
                    out.add(new Element((org.w3c.dom.Element) n));
                }
            }
            return out;
        }

        /** getAttribute; throws when it is missing */
        public String a(String name) {
            if (!el.hasAttribute(name)) {
                throw new RuntimeException("Element " + el.getTagName() + " doesn't have attribute: " + name);
            }
            return el.getAttribute(name);
        }

        /** getText; null when the element has none */
        public String b() {
            String text = el.getTextContent();
            return text.isEmpty() ? null : text;
        }
    }

    /** parse; throws on bad XML */
    public Element parse(com.badlogic.gdx.files.FileHandle file) {
        try (InputStream in = file.read()) {
            return new Element(javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(in).getDocumentElement());
        } catch (Exception e) {
            throw new RuntimeException("Error parsing file: " + file.path(), e);
        }
    }
}
