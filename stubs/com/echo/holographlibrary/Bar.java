// Stand-in for the HoloGraphLibrary's Bar (com.echo.holographlibrary): one named, coloured bar of a
// BarGraph. Only the members this app calls.
package com.echo.holographlibrary;

public class Bar {
    private String name = "";
    private float value;
    private int color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
