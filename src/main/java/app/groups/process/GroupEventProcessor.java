package app.groups.process;

import app.attachment5.GroupTask;
import app.chat.sync.GroupMembersTask;
import app.chat.sync.GroupUpdateTask;
import app.executor.SecondTaskQueue;
import app.group2.GroupEventType;
import app.group3.GroupVersionsData;
import groupsync.GroupHelper;


/**
 * Brings a stored group up to date after the server announced a change, through the app's group
 * task: member changes refetch the member list, a deleted group is disabled, and a new group (or
 * one whose key a sender lacks) has its info and key fetched and stored.
 */
public final class GroupEventProcessor {

    public static void process(GroupEventType type, String groupServerId, long timestamp,
                               GroupVersionsData versions, GroupTask task, String eventId) {
        switch (type) {
            case ADD:
            case REMOVE:
            case LEFT:
                // no members of the app's own to add or remove (RealmUpdateCallback): the fetched
                // list is stored and the event's info requested
                task.fetchGroupMembers(type, groupServerId, null, timestamp, eventId);
                return;
            case DISABLE:
                // The state version is the member version the deletion came with.
                new SecondTaskQueue().enqueue(new GroupUpdateTask(versions.memberVersion, task, type,
                        groupServerId, groupServerId));
                return;
            default:
                // Without an event id, the info callback resends the messages waiting for this
                // group's key when the server refuses.
                new SecondTaskQueue().enqueue(new GroupMembersTask(new GroupHelper(), task, type,
                        groupServerId, timestamp, eventId));
        }
    }
}
