package com.norvemex.chadio.model.entity;

/**
 * Podcast genre. The listen-note ids are stored but have no getters.
 */
public class PodcastGenre extends BaseEntity {
    private int id;
    private int listenNoteId;
    private int listenNoteParentId;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
