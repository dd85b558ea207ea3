/*
 * Models a server dialog as title and content strings plus an ordered list of Action buttons. Each
 * Action pairs a label with a GlobalPageSegue target. Every field starts null, including the list,
 * so actions can be null as well as empty. The nested Action is Serializable too, so the whole
 * dialog serializes together.
 */
package com.wellatra.library.groups.uikit.model.motion.segue.message;

import com.wellatra.library.groups.uikit.model.motion.segue.GlobalPageSegue;

import java.io.Serializable;
import java.util.List;

/** A message the server sends to show as a dialog: title, content and one button per action. */
public class MessageDialog implements Serializable {

    private String title;
    private String content;
    private List<Action> actions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Action> getActions() {
        return actions;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getActions.
     */
    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    /** One button: its title, and where it leads. */
    public static class Action implements Serializable {

        private String title;
        private GlobalPageSegue segue;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public GlobalPageSegue getSegue() {
            return segue;
        }

        public void setSegue(GlobalPageSegue segue) {
            this.segue = segue;
        }
    }
}
