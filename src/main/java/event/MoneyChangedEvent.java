package event;

/** The current user's coin balance changed. */
public class MoneyChangedEvent {

    private final int money;

    public MoneyChangedEvent(int money) {
        this.money = money;
    }

    public int getMoney() {
        return money;
    }
}
