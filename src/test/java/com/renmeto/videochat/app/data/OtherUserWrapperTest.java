/*
 * Checks that an OtherUserWrapper built around a RelationUserWrapper takes its uid and name from
 * the wrapped RelationUser, and that its toString shows the id alone.
 */
package com.renmeto.videochat.app.data;

import static org.junit.Assert.assertEquals;

import com.core.im.source.entities.RelationUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherUserWrapperTest {

    @Test
    public void aWrapperMadeFromARelationUserAnswersWithThatUser() {
        RelationUser user = new RelationUser();
        user.setUid(10001L);
        user.setFirstName("Sofia");

        // The RelationUser reaches OtherUserWrapper only through the RelationUserWrapper layer.
        OtherUserWrapper wrapper = new OtherUserWrapper(new RelationUserWrapper(user));

        assertEquals(10001L, wrapper.getUid());
        assertEquals("Sofia", wrapper.getName());
        assertEquals("OtherUserWrapper{id=10001}", wrapper.toString());
    }
}
