/*
 * Stand-in for the caller-ID SDK's after-call card (com.calldorado.ui.aftercall.card_list.CardItem),
 * which no registry serves: its type code, title, text and content.
 */
package com.calldorado.ui.aftercall.card_list;

public class CardItem {
    public interface ClickListener {
        void onCardClick(CardItem item);

        void onShareClick(CardItem item);
    }

    private int type;
    private String title;
    private String text;
    private Object content;

    public CardItem() {
    }

    public CardItem(int type, String title, String text) {
        this.type = type;
        this.title = title;
        this.text = text;
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public Object getContent() { return content; }
    public void setContent(Object content) { this.content = content; }
    public String getTitle() { return title; }
    public String getText() { return text; }
}
