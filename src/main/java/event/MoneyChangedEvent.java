package event;

/** Posted when the current user's coin balance changes, with the new balance. */
public class MoneyChangedEvent {
    public final int money;

    public MoneyChangedEvent(int money) {
        this.money = money;
    }
}
