Menu one: games first
