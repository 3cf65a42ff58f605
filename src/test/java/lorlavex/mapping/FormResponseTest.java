/*
 * Checks that FieldMapperKt.toSendFieldResponseDto turns each form field into the matching
 * response DTO. A select sends only its chosen options, while text and email fields send what was
 * entered.
 */
package lorlavex.mapping;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import zendesk.conversationkit.android.internal.rest.model.SendFieldResponseDto;
import zendesk.conversationkit.android.internal.rest.model.SendFieldSelectDto;
import zendesk.conversationkit.android.model.Field;
import zendesk.conversationkit.android.model.FieldOption;

public class FormResponseTest {

    @Test
    public void selectSendsOnlyTheChosenOption() {
        FieldOption red = new FieldOption("r", "Red");
        FieldOption blue = new FieldOption("b", "Blue");
        // The final list holds the chosen option, blue, out of the two offered; red must not
        // appear in what is sent.
        Field.Select field = new Field.Select("f1", "Colour", "colour", "", Arrays.asList(red, blue), 0,
            Collections.emptyList(), Collections.singletonList(blue));
        // The cast succeeds only if the mapper returns the Select variant for a select field.
        SendFieldResponseDto.Select sent = (SendFieldResponseDto.Select) FieldMapperKt.toSendFieldResponseDto(field);
        assertEquals(Collections.singletonList(new SendFieldSelectDto("b", "Blue")), sent.getSelectedOptions());
    }

    @Test
    public void textAndEmailSendWhatTheUserEntered() {
        // The last argument, "Ana", is the entered value that getText must return unchanged.
        Field.Text text = new Field.Text("f2", "Name", "name", "", 1, 128, "", "Ana");
        assertEquals("Ana", ((SendFieldResponseDto.Text) FieldMapperKt.toSendFieldResponseDto(text)).getText());
        Field.Email email = new Field.Email("f3", "Email", "email", "", "ana@example.com");
        assertEquals("ana@example.com", ((SendFieldResponseDto.Email) FieldMapperKt.toSendFieldResponseDto(email)).getEmail());
    }
}
