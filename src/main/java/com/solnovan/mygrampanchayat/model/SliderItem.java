/*
 * Describes one slider card: an id, a photo, a heading, content and two buttons, each a text and
 * URL pair. With no constructor or setters, the fields are filled by reflection such as Gson,
 * matching JSON keys to field names.
 */
package com.solnovan.mygrampanchayat.model;

public class SliderItem {
    private String id;
    private String photo;
    private String heading;
    private String content;
    private String button1_text;
    private String button1_url;
    private String button2_text;
    private String button2_url;

    public String getId() { return id; }
    public String getPhoto() { return photo; }
    public String getHeading() { return heading; }
    public String getContent() { return content; }
    public String getButton1_text() { return button1_text; }
    public String getButton1_url() { return button1_url; }
    public String getButton2_text() { return button2_text; }
    public String getButton2_url() { return button2_url; }
}
