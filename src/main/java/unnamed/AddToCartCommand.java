package unnamed;

import java.math.BigDecimal;

public class AddToCartCommand extends rg<AddToCartCommand> {
    static final BigDecimal MILLION = BigDecimal.valueOf(1000000L);

    @Override
    String a() {
        return "addToCart";
    }
}
